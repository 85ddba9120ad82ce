package com.ge.iVMS.base.constant;

public interface QRCodeConstants {
    int SHOW_MAX_SIZE = 256;// Max size of QRcode to show.
    int SAVE_MAX_SIZE = 512;// Max size of QRcode to save.
    int MAX_COUNT = 30; 	// Max count of cache QRcode.
}
