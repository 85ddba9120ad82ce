// Stand-in for the stream configuration library's StreamConfig: reads a channel's compression
// ability (XML) and its main and sub stream compression through the app's callbacks, and writes
// changed compression back.
package com.mobile.streamconfig;

import com.hikvision.netsdk.NET_DVR_COMPRESSIONCFG_V30;
import com.hikvision.netsdk.NET_DVR_COMPRESSION_INFO_V30;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The ability XML: MainChannel and SubChannel, each a VideoResolutionList of VideoResolutionEntry
 * (Index, Name, FrameRateList of FrameRate (Index, Name), BitrateList of Bitrate (Index, Name)).
 * Error codes (getLastError) besides the callbacks' own: 23 no ability could be read, 17 the
 * parameters are not among those offered.
 */
public class StreamConfig {
    private static final int ERROR_NO_ABILITY = 23;
    private static final int ERROR_PARAMETER = 17;

    private final int mChannelNo;
    private final IGetVideoAbility mGetAbility;
    private final IGetCompressInfo mGetCompress;
    private final ISetCompressInfo mSetCompress;
    private boolean mNeedUpdateAbility = true;
    private boolean mNotSupportSubStream = false;
    private Resolution[][] mResolutions = {new Resolution[0], new Resolution[0]};
    private int mLastError = 0;

    private StreamConfig(int channelNo, IGetVideoAbility getAbility, IGetCompressInfo getCompress,
            ISetCompressInfo setCompress) {
        mChannelNo = channelNo;
        mGetAbility = getAbility;
        mGetCompress = getCompress;
        mSetCompress = setCompress;
    }

    public static StreamConfig createStreamConfigInstance(int channelNo, IGetVideoAbility getAbility,
            IGetCompressInfo getCompress, ISetCompressInfo setCompress) {
        return new StreamConfig(channelNo, getAbility, getCompress, setCompress);
    }

    /**
     * Forgets the ability read so far.
     */
    public static void destroyStreamConfigInstance(StreamConfig config) {
        if (config != null) {
            synchronized (config) {
                config.mResolutions = new Resolution[][] {new Resolution[0], new Resolution[0]};
                config.mNeedUpdateAbility = true;
            }
        }
    }

    public synchronized void setNeedtoUpdateAbility() {
        mNeedUpdateAbility = true;
    }

    public synchronized boolean isSupportSubStream() {
        updateAbility();
        return !mNotSupportSubStream && mResolutions[1].length > 0;
    }

    public synchronized void setNotSupportSubStream() {
        mNotSupportSubStream = true;
    }

    public synchronized int getLastError() {
        return mLastError;
    }

    /**
     * @param streamType 0 main, 1 sub
     */
    public synchronized Resolution[] getSupportedResolutions(int streamType) {
        updateAbility();
        return mResolutions[streamType].clone();
    }

    /**
     * Writes the parameters of both streams; they must be among those the ability offers.
     */
    public synchronized boolean setStreamParameter(StreamPara para) {
        if (para == null) {
            mLastError = ERROR_PARAMETER;
            return false;
        }
        updateAbility();
        NET_DVR_COMPRESSIONCFG_V30 compression = new NET_DVR_COMPRESSIONCFG_V30();
        int error = mGetCompress.GetCompressInfoImpl(mChannelNo, compression);
        if (error != 0) {
            mLastError = error;
            return false;
        }
        if (!apply(para, 0, compression.struNormHighRecordPara) || !apply(para, 1, compression.struNetPara)) {
            mLastError = ERROR_PARAMETER;
            return false;
        }
        error = mSetCompress.SetCompressInfoImpl(mChannelNo, compression);
        if (error != 0) {
            mLastError = error;
            return false;
        }
        return true;
    }

    /**
     * The current parameters of both streams; null when they cannot be read.
     */
    public synchronized StreamPara getStreamParameter() {
        NET_DVR_COMPRESSIONCFG_V30 compression = new NET_DVR_COMPRESSIONCFG_V30();
        int error = mGetCompress.GetCompressInfoImpl(mChannelNo, compression);
        if (error != 0) {
            mLastError = error;
            return null;
        }
        StreamPara para = new StreamPara();
        NET_DVR_COMPRESSION_INFO_V30[] streams = {compression.struNormHighRecordPara, compression.struNetPara};
        for (int s = 0; s < 2; s++) {
            para.SetResolution(s, streams[s].byResolution & 0xFF);
            para.SetFrameRate(s, streams[s].dwVideoFrameRate);
            para.SetBitrate(s, streams[s].dwVideoBitrate);
        }
        return para;
    }

    private boolean apply(StreamPara para, int streamType, NET_DVR_COMPRESSION_INFO_V30 stream) {
        int resolutionIndex = para.GetResolution(streamType);
        for (Resolution resolution : mResolutions[streamType]) {
            if (resolution.getIndex() != resolutionIndex) {
                continue;
            }
            boolean frameRate = false;
            for (FrameRate rate : resolution.getFrameRates()) {
                frameRate |= rate.getIndex() == para.GetFrameRate(streamType);
            }
            boolean bitrate = false;
            for (Bitrate rate : resolution.getBitrates()) {
                bitrate |= rate.getIndex() == para.GetBitrate(streamType);
            }
            if (!frameRate || !bitrate) {
                return false;
            }
            stream.byResolution = (byte) resolutionIndex;
            stream.dwVideoFrameRate = para.GetFrameRate(streamType);
            stream.dwVideoBitrate = para.GetBitrate(streamType);
            return true;
        }
        // A stream without offered resolutions keeps what it has.
        return mResolutions[streamType].length == 0;
    }

    private void updateAbility() {
        if (!mNeedUpdateAbility) {
            return;
        }
        String xml = mGetAbility.GetVideoAbilityImpl(mChannelNo);
        if (xml == null) {
            mLastError = ERROR_NO_ABILITY;
            return;
        }
        try {
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(xml)));
            mResolutions = new Resolution[][] {resolutions(document, "MainChannel"), resolutions(document, "SubChannel")};
            mNeedUpdateAbility = false;
        } catch (Exception e) {
            mLastError = ERROR_NO_ABILITY;
        }
    }

    private static Resolution[] resolutions(Document document, String stream) {
        List<Resolution> resolutions = new ArrayList<Resolution>();
        NodeList streams = document.getElementsByTagName(stream);
        if (streams.getLength() == 0) {
            return new Resolution[0];
        }
        NodeList entries = ((Element) streams.item(0)).getElementsByTagName("VideoResolutionEntry");
        for (int i = 0; i < entries.getLength(); i++) {
            Element entry = (Element) entries.item(i);
            NodeList rateNodes = entry.getElementsByTagName("FrameRate");
            FrameRate[] frameRates = new FrameRate[rateNodes.getLength()];
            for (int r = 0; r < frameRates.length; r++) {
                Element rate = (Element) rateNodes.item(r);
                frameRates[r] = new FrameRate(Integer.parseInt(text(rate, "Index")), text(rate, "Name"));
            }
            NodeList bitrateNodes = entry.getElementsByTagName("Bitrate");
            Bitrate[] bitrates = new Bitrate[bitrateNodes.getLength()];
            for (int b = 0; b < bitrates.length; b++) {
                Element bitrate = (Element) bitrateNodes.item(b);
                bitrates[b] = new Bitrate(Integer.parseInt(text(bitrate, "Index")), Integer.parseInt(text(bitrate, "Value")),
                        text(bitrate, "Name"));
            }
            resolutions.add(new Resolution(Integer.parseInt(text(entry, "Index")), text(entry, "Name"), frameRates,
                    bitrates));
        }
        return resolutions.toArray(new Resolution[0]);
    }

    /**
     * The text of the element's first child element of that name.
     */
    private static String text(Element element, String name) {
        for (org.w3c.dom.Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element && name.equals(child.getNodeName())) {
                return child.getTextContent().trim();
            }
        }
        return "";
    }
}
