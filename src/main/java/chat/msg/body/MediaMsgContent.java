/*
 * Declares access to a media message's web URL, local file path, file type and video cover URL.
 */
package chat.msg.body;

import transfer.FileType;

public interface MediaMsgContent {
    String getWebUrl();

    void setWebUrl(String webUrl);

    String getFilePath();

    FileType getFileType();

    String getVideoCoverUrl();

    void setVideoCoverUrl(String videoCoverUrl);
}
