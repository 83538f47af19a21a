/*
 * Maps a FileDownloader status byte onto this package's DownloadStatus integer.
 */
package com.daldaro.downloader;

class DownloadStatusConverter implements Converter<Byte, Integer> {

    /**
     * @param srcData {@link com.liulishuo.filedownloader.model.FileDownloadStatus}
     * @return {@link DownloadStatus}
     */
    @Override
    public Integer convert(Byte srcData) {
        int result;
        // Unboxing a null Byte throws NullPointerException before any case is checked.
        switch (srcData) {
            // Several source codes share one result: -1 and -4 both give 7, and 1, 10 and 11 all
            // give 0.
            case -1:
            case -4:
                result = 7;
                break;
            case -2:
                result = 5;
                break;
            case -3:
            case 4:
                result = 6;
                break;
            case 0:
                result = -1;
                break;
            case 1:
            case 10:
            case 11:
                result = 0;
                break;
            case 2:
                result = 3;
                break;
            case 3:
                result = 4;
                break;
            case 5:
                result = 2;
                break;
            case 6:
                result = 1;
                break;
            default:
                // A byte with no case, such as 7, throws instead of mapping to a guessed status.
                throw new IllegalArgumentException("unKnow status - " + srcData);
        }
        return result;
    }

}
