// Stand-in for the audio library's AudioCodecParam: codec (1 G.711 A-law, 2 G.711 mu-law, 3 G.722,
// 4 G.726, 5 MP2L2, 6 AAC), sample rate, bit rate, sample width in bytes and channels.
package com.hikvision.audio;

public class AudioCodecParam {
    public int nCodecType;
    public int nSampleRate;
    public int nBitRate;
    public int nBitWidth;
    public int nChannel;
}
