/*
 * Parses two playback-ability replies with the parser singleton. The first has a single resolution
 * entry inside PlayConvert, and the test checks its index, its name, and the display names of its
 * second frame rate and second bitrate. The second reply has no PlayConvert element, and the
 * parser must give null for it.
 */
package com.ge.iVMS.ui.control.playback.quality.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ge.iVMS.ui.control.playback.quality.bean.ConvertResolution;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The playback transcoding ability a device answers: its resolutions with their frame rates and bitrates. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackConvertAbilityXMLAnalysisTest {

    @Test
    public void aPlayConvertAbilityGivesItsResolutions() {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><PlayBackAbility xmlns=\"http://www.isapi.org/ver20/XMLSchema\">"
                + "<PlayConvert><VideoResolutionList><VideoResolutionEntry><Index>14</Index><Name>640*480</Name>"
                + "<VideoFrameRate>17,14</VideoFrameRate><VideoBitrate><Range>15,19,23</Range><Min>32</Min>"
                + "<Max>8192</Max></VideoBitrate></VideoResolutionEntry></VideoResolutionList></PlayConvert>"
                + "</PlayBackAbility>";

        ConvertResolution[] resolutions = PlaybackConvertAbilityXMLAnalysis.getInstance().ParsePlayConvertXmlString(xml);

        assertEquals(1, resolutions.length);
        assertEquals(14, resolutions[0].getIndex());
        assertEquals("640*480", resolutions[0].getName());
        // The frame rates go in as 17,14 and come out as names, so the expected "15" is the
        // parser's name for a code, not a copy of the input; the bitrate codes 15,19,23 likewise
        // come back as names ending in K.
        assertEquals("15", resolutions[0].getFrameRates()[1].getName());
        assertEquals("1024K", resolutions[0].getBitrates()[1].getName());
    }

    @Test
    public void anAbilityWithoutPlayConvertMeansNoTranscoding() {
        // A missing PlayConvert gives null rather than an empty array, so callers have to
        // null-check before reading length.
        assertNull(PlaybackConvertAbilityXMLAnalysis.getInstance()
                .ParsePlayConvertXmlString("<PlayBackAbility><Other>1</Other></PlayBackAbility>"));
    }
}
