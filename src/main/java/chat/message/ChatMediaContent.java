/*
 * Describes a media file by type and local path, with settable web and video-cover URLs.
 */
package chat.message;

import transfer.FileType;

public interface ChatMediaContent {

    FileType getFileType();

    String getFilePath();

    String getWebUrl();

    String getVideoCoverUrl();

    void setWebUrl(String webUrl);

    void setVideoCoverUrl(String videoCoverUrl);

}
