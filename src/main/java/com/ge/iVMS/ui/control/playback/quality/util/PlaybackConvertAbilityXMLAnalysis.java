/*
 * Parses a PlayConvert capability XML string into ConvertResolution objects, each holding an
 * index, a name, min and max bitrates, and arrays of frame rates and bitrates.
 * ParsePlayConvertXmlString runs a namespace-aware SAX parse with the inner ResolutionHandler. The
 * handler records the last opened tag in mCurrentstate and fills the current entry from text
 * events. On end tags it attaches the frame-rate and bitrate arrays to the entry or stores the
 * entry, and getResolution then copies the stored entries into an array. A PlayConvert element
 * must open before any entry closes, because that start tag is where the result list is created.
 */
package com.ge.iVMS.ui.control.playback.quality.util;

import com.ge.iVMS.base.CustomLog;
import com.ge.iVMS.ui.control.playback.quality.bean.ConvertBitrate;
import com.ge.iVMS.ui.control.playback.quality.bean.ConvertFrameRate;
import com.ge.iVMS.ui.control.playback.quality.bean.ConvertResolution;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class PlaybackConvertAbilityXMLAnalysis
{

    private static final String TAG = "PlaybackConvertAbilityXMLAnalysis";

    /**
     * Created lazily. The class keeps no parse state of its own, because each parse call builds a
     * fresh handler.
     */
    private static PlaybackConvertAbilityXMLAnalysis mSingle = null;

    private PlaybackConvertAbilityXMLAnalysis()
    {
    }

    /**
     * Synchronized so that two first calls running at the same time cannot create two instances.
     */
    public static synchronized PlaybackConvertAbilityXMLAnalysis getInstance()
    {
        if (mSingle == null)
        {
            mSingle = new PlaybackConvertAbilityXMLAnalysis();
        }

        return mSingle;
    }

    /**
     * Returns null for null input, for XML with no PlayConvert element, and for a PlayConvert that
     * holds no complete VideoResolutionEntry. When parsing fails partway, the error is printed
     * rather than thrown, and entries closed before the failure are still returned.
     */
    public ConvertResolution[] ParsePlayConvertXmlString(String pXmlString)
    {
        ResolutionHandler pResolutionHandler = null;
        if (pXmlString == null)
        {
            return null;
        }

        try
        {
            // 创建解析器工厂实例
            SAXParserFactory pFactory = SAXParserFactory.newInstance();
            // The handler matches tags on localName, which only a namespace-aware parser fills
            pFactory.setNamespaceAware(true);
            // 从解析器工厂创建一个解析器实例
            SAXParser pSaxParser = pFactory.newSAXParser();
            // 从解析器创建一个xml解读器
            XMLReader pReader = pSaxParser.getXMLReader();

            // 禁止解析外部实体，解析器不支持时忽略
            try
            {
                // Turns off external general and parameter entities, so the document cannot pull
                // in outside content. If the parser rejects a feature, the error is only printed
                // and parsing goes on.
                pReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                pReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            // 新建自己的xml处理器
            pResolutionHandler = new ResolutionHandler();

            // 给解读器配置自己的处理器
            pReader.setContentHandler(pResolutionHandler);

            // 解析数据流
            InputSource pInput = new InputSource(new StringReader(pXmlString));

            // Passing the handler here installs it as the content handler again, so it gets every
            // element and text event of the string.
            pSaxParser.parse(pInput, pResolutionHandler);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return pResolutionHandler.getResolution();
    }

    /**
     * 解析xml数据时，需要解析数值都使用自定义的xml处理器
     */
    class ResolutionHandler extends DefaultHandler
    {

        /**
         * Created on each PlayConvert start tag. It stays null if the document has none, and
         * getResolution reports that as null.
         */
        private ArrayList<ConvertResolution> mResolutionsList = null;
        /**
         * Replaced on each VideoFrameRate start tag, so every entry's frame rates start empty.
         * mBitratesList is handled the same way on each VideoBitrate start tag.
         */
        private ArrayList<ConvertFrameRate> mFrameRatesList = null;
        private ArrayList<ConvertBitrate> mBitratesList = null;

        /**
         * The entry being filled. It is replaced on each VideoResolutionEntry start tag and added
         * to mResolutionsList on the matching end tag.
         */
        private ConvertResolution mResolution = null;
        private ConvertResolution[] mResolutions = null;

        private ConvertFrameRate[] mFrameRates = null;
        private ConvertBitrate[] mBitrates = null;

        /**
         * Parser states, chosen from the name of the opened tag. characters switches on them to
         * decide which field the text goes to.
         */
        private final int PLAYCONVERT = 0x100;
        private final int VIDEORESOLUTIONLIST = 0x101;
        private final int VIDEORESOLUTIONENTRY = 0x102;

        private final int INDEX = 0x103;

        private final int NAME = 0x104;
        private final int RESOLUTION = 0x105;

        private final int VIDEOFRAMERATE = 0x106;
        private final int VIDEOBITRATE = 0x108;

        private final int MIN = 0x109;
        private final int MAX = 0x110;
        private final int RANGE = 0x111;

        /**
         * Neither -1 nor 0 matches a state, so text seen in either is ignored. -1 is the idle
         * value after a text chunk has been used, and 0 marks an unknown tag.
         */
        private int mCurrentstate = -1;

        ResolutionHandler()
        {
            super();
        }

        /**
         * Copies the collected entries into a new array on every call. An empty or missing list
         * gives null, not an empty array.
         */
        public ConvertResolution[] getResolution()
        {
            if (mResolutionsList == null)
            {
                return null;
            }

            if (!mResolutionsList.isEmpty())
            {
                mResolutions = new ConvertResolution[mResolutionsList.size()];
                int i = 0;
                for (ConvertResolution pile : mResolutionsList)
                {

                    mResolutions[i++] = pile;
                }

                return mResolutions;
            }
            else
            {
                return null;
            }
        }

        /**
         * 解析开始元素名时调用
         * 
         * @param uri
         *            命名空间
         * @param attributes
         *            属性集合，可以用getLength来获取属性的个数，和getName(i)来获得属性名
         */
        @Override
        public void startElement(String uri, String localName, String qName,
                Attributes attributes)
            throws SAXException
        {

            // Tag names are matched on localName without regard to case, so both <index> and
            // <Index> select INDEX.
            if ("PlayConvert".equalsIgnoreCase(localName))
            {
                mResolutionsList = new ArrayList<ConvertResolution>();
                mCurrentstate = PLAYCONVERT;
            }
            else if ("VideoResolutionList".equalsIgnoreCase(localName))
            {
                mCurrentstate = VIDEORESOLUTIONLIST;
            }
            else if ("VideoResolutionEntry".equalsIgnoreCase(localName))
            {
                mResolution = new ConvertResolution();
                mCurrentstate = VIDEORESOLUTIONENTRY;
            }
            else if ("Index".equalsIgnoreCase(localName))
            {
                mCurrentstate = INDEX;
            }
            else if ("Name".equalsIgnoreCase(localName))
            {
                mCurrentstate = NAME;
            }
            else if ("Resolution".equalsIgnoreCase(localName))
            {
                // Resolution has no case in characters, so its text is never stored.
                mCurrentstate = RESOLUTION;
            }
            else if ("VideoFrameRate".equalsIgnoreCase(localName))
            {
                mFrameRatesList = new ArrayList<ConvertFrameRate>();
                mCurrentstate = VIDEOFRAMERATE;
            }
            else if ("VideoBitrate".equalsIgnoreCase(localName))
            {
                mBitratesList = new ArrayList<ConvertBitrate>();
                mCurrentstate = VIDEOBITRATE;
            }
            else if ("Min".equalsIgnoreCase(localName))
            {
                mCurrentstate = MIN;
            }
            else if ("Max".equalsIgnoreCase(localName))
            {
                mCurrentstate = MAX;
            }
            else if ("Range".equalsIgnoreCase(localName))
            {
                mCurrentstate = RANGE;
            }
            else
            {
                // Any other tag sets state 0, which characters ignores, so text inside unknown
                // tags never reaches a field.
                mCurrentstate = 0;
            }

            return;
        }

        /**
         * 解析结束元素名时调用
         */
        @Override
        public void endElement(String uri, String localName, String qName)
            throws SAXException
        {

            // Turns the frame rates gathered from this element's text into an array on the current
            // entry. mResolution must already have been set by an enclosing VideoResolutionEntry
            // start tag.
            if ("VideoFrameRate".equalsIgnoreCase(localName))
            {
                mFrameRates = new ConvertFrameRate[mFrameRatesList.size()];
                int i = 0;
                for (ConvertFrameRate pile : mFrameRatesList)
                {
                    mFrameRates[i++] = pile;
                }
                mResolution.setFrameRates(mFrameRates);
            }
            else if ("VideoBitrate".equalsIgnoreCase(localName))
            {
                mBitrates = new ConvertBitrate[mBitratesList.size()];
                int i = 0;
                for (ConvertBitrate pile : mBitratesList)
                {
                    mBitrates[i++] = pile;
                }
                mResolution.setBitrates(mBitrates);
            }
            else if ("VideoResolutionEntry".equalsIgnoreCase(localName))
            {
                // An entry is stored only when its end tag arrives, so an entry cut off by a parse
                // error is not returned.
                mResolutionsList.add(mResolution);
            }

            return;
        }

        /**
         * 获取文本内容时执行的操作
         * 
         * @param ch
         *            读入的数据已经被存入到一个字符数组中
         * @param start
         *            读入数据的起始为止
         * @param length
         *            读入数据的长度
         */
        @Override
        public void characters(char[] ch, int start, int length)
            throws SAXException
        {
            String str = new String(ch, start, length);

            switch (mCurrentstate)
            {

                // PLAYCONVERT carries no value. Its first text event only logs that the file
                // supports converted playback.
                case PLAYCONVERT:
                    CustomLog.i(TAG, "文件支持转码回放");
                    break;
                case INDEX:
                    mResolution.setIndex(parseInt(str));
                    break;
                case NAME:
                    mResolution.setName(str);
                    break;
                case VIDEOFRAMERATE:
                    frameRatesSplit(str);
                    break;
                // Bitrate values come from the text of Range, not from VideoBitrate itself. They
                // are appended to the list that the VideoBitrate start tag created.
                case RANGE:
                    bitrateSplit(str);
                    break;
                case MIN:
                    mResolution.setMinBitrate(parseInt(str));
                    break;
                case MAX:
                    mResolution.setMaxBitrate(parseInt(str));
                    break;
                default:
                    return;
            }

            // Only the first text chunk after a start tag is used. Once a handled state consumes
            // text, the state drops to -1, so any later chunk of the same element and the
            // whitespace after its end tag are ignored.
            mCurrentstate = -1;
        }

        @Override
        public void endDocument()
            throws SAXException
        {
            return;
        }

        @Override
        public void startDocument()
            throws SAXException
        {
            return;
        }

        /**
         * Splits on commas and keeps each piece as a string, spaces included. For example,
         * "256,512" adds two bitrates.
         */
        private void bitrateSplit(String str)
        {
            String[] brs = str.split(",");
            for (String bitrate : brs)
            {
                mBitratesList.add(new ConvertBitrate(bitrate));
            }
        }

        /**
         * Each comma-separated code is parsed once for its value and again for its label. With "0,
         * 17", the second piece " 17" fails to parse because of the space, so it gives -1 and the
         * label "undefined".
         */
        private void frameRatesSplit(String str)
        {
            String[] frs = str.split(",");
            for (String frameRate : frs)
            {
                mFrameRatesList.add(new ConvertFrameRate(parseInt(frameRate),
                        GetFrameRateName(parseInt(frameRate))));
            }
        }

        /**
         * 获取实际帧率名
         */
        private String GetFrameRateName(int frame)
        {
            // Maps a frame-rate code to its display label; for example, 14 gives "15" and 25 gives
            // "3". Codes that are not listed keep "undefined".
            String frName = "undefined";
            switch (frame)
            {
                case 0:
                    frName = "25/30";
                    break;
                case 1:
                    frName = "1/16";
                    break;
                case 2:
                    frName = "1/8";
                    break;
                case 3:
                    frName = "1/4";
                    break;
                case 4:
                    frName = "1/2";
                    break;
                case 5:
                    frName = "1";
                    break;
                case 6:
                    frName = "2";
                    break;
                case 7:
                    frName = "4";
                    break;
                case 8:
                    frName = "6";
                    break;
                case 9:
                    frName = "8";
                    break;
                case 10:
                    frName = "10";
                    break;
                case 11:
                    frName = "12";
                    break;
                case 12:
                    frName = "16";
                    break;
                case 13:
                    frName = "20";
                    break;
                case 14:
                    frName = "15";
                    break;
                case 15:
                    frName = "18";
                    break;
                case 16:
                    frName = "22";
                    break;
                case 17:
                    frName = "25";
                    break;
                case 18:
                    frName = "30";
                    break;
                case 19:
                    frName = "35";
                    break;
                case 20:
                    frName = "40";
                    break;
                case 21:
                    frName = "45";
                    break;
                case 22:
                    frName = "50";
                    break;
                case 23:
                    frName = "55";
                    break;
                case 24:
                    frName = "60";
                    break;
                case 25:
                    frName = "3";
                    break;
                case 26:
                    frName = "5";
                    break;
                case 27:
                    frName = "7";
                    break;
                case 28:
                    frName = "9";
                    break;
                case 29:
                    frName = "100";
                    break;
                case 30:
                    frName = "120";
                    break;
                case 31:
                    frName = "24";
                    break;
                case 32:
                    frName = "48";
                    break;
                // 0xfffffffe is -2 as a Java int, so a code of -2 gives "auto".
                case 0xfffffffe:
                    frName = "auto";
                    break;
                default:
                    break;
            }

            return frName;
        }
    }

    /**
     * Returns -1 for null, empty or non-numeric text, including text with surrounding whitespace,
     * because Integer.valueOf does not trim. A literal -1 in the XML gives the same result.
     */
    private int parseInt(String strI)
    {
        int result = -1;
        try
        {
            result = Integer.valueOf(strI);
        }
        catch (Exception e)
        {
            e.printStackTrace();

        }

        return result;
    }
}
