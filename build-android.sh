#!/bin/sh
# Makes what the Android build tools would: unpacks the AARs' classes into the class folder, and builds R and the
# binary resource table with Debian's aapt from the app's res and the AARs' res. Called by pom.xml with the build folder.
set -e
T=$1
top=$(cd "$(dirname "$0")" && pwd)
mkdir -p "$T/classes" "$T/aar" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
res_args=""
packages=""
for a in "$T"/aars/*.aar; do
    name=$(basename "$a" .aar)
    d="$T/aar/$name"
    if [ ! -f "$d/.done" ]; then
        rm -rf "$d"; mkdir -p "$d"
        unzip -q -o "$a" -d "$d"
        [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$T/classes" -x 'META-INF/*'
        # aapt 1 rejects the <id name="x"/> form
        [ -d "$d/res" ] && find "$d/res" -name '*.xml' -path '*values*' -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
        touch "$d/.done"
    fi
    case $name in
        material-*|constraintlayout-*|viewpager2-*) continue ;;  # classes only: no screen inflates them
    esac
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        res_args="$res_args -S $d/res"
        p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
        packages="${packages:+$packages:}$p"
    fi
done
aapt package -f -m --auto-add-overlay -0 ogg -0 wav -0 mp3 \
    -J "$T/generated-sources/r" -M "$top/src/main/AndroidManifest.xml" -S "$top/src/main/res" $res_args \
    ${packages:+--extra-packages $packages} -A "$top/src/main/assets" \
    -I /usr/share/android-framework-res/framework-res.apk -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_merged_assets=$top/src/main/assets
android_custom_package=com.ge.iVMS
PROPS
