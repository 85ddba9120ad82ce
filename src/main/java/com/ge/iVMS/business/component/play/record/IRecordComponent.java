/*
 * Declares the recording contract: start writing a stream to a file, feed it bytes, stop, and
 * query the state and last error, with a listener told when space runs out or a new file is
 * wanted.
 */
package com.ge.iVMS.business.component.play.record;

public interface IRecordComponent {
    /**
     * The first method is called when free space drops too low; the second supplies the path for
     * the next file when the current one grows too large, and a null path skips the switch.
     */
    public interface IRecordStatusListener {
        public void onNoSapce();

        public String filePathOfSwitchingRecordForPlayComponent();
    }

    public boolean startRecord(int nPort, String szFileFullPath,
                               byte[] pHeader, int len, String szHeaderKey);

    public boolean stopRecord();

    public boolean inputData(byte[] pBuf, int len);

    public boolean isRecording();

    public void setRecordExceptionListener(IRecordStatusListener listener);

    public int getLastError();
}
