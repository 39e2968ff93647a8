// Stand-in for the Kingdee EBG host framework.
package kd.ebg.receipt.common.model.receipt;

public class DownloadListDetail {
    private String fileLink;
    private String fileName;

    public String getFileLink() {
        return fileLink;
    }

    public void setFileLink(String fileLink) {
        this.fileLink = fileLink;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
