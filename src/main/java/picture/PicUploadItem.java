package picture;

import com.quarinex.material.model.MaterialPicContent;

import transfer.DownloadResult;
import upload.UploadTask;
import upload.UploadManager;

/**
 * A picture of the material share grid. One that is already on the server (uploaded true) starts
 * as uploaded; a local one is sent by start(), and its web url then replaces the local path.
 */
public class PicUploadItem extends UploadTask {

    public MaterialPicContent picContent;
    public String localPath;

    public PicUploadItem(UploadManager queue, MaterialPicContent picContent, boolean uploaded) {
        super(queue);
        this.picContent = picContent;
        this.localPath = picContent.image;
        if (uploaded) {
            uploadStatus = STATUS_SUCCESS;
            url = picContent.image;
        }
    }

    @Override
    public String getFilePath() {
        return localPath;
    }

    @Override
    public void onUploadSucceed(DownloadResult result) {
        picContent.image = result.url;
    }
}
