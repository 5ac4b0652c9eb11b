/*
 * Holds three mutable strings, a directory path, a file name and a download URL, set together
 * through the three-argument constructor or one at a time through setters.
 */
package com.sollalix.mohism.model.downmodel;

public class RequestDownLoadModel
{
    private String fileName;
    private String downUrl;

    private String dirPath;

    public RequestDownLoadModel()
    {
        super();
    }

    /**
     * Arguments come in the order directory, file name, URL, which differs from the order the
     * fields are declared in, so callers must pass dirPath first.
     */
    public RequestDownLoadModel(String dirPath,String fileName, String downUrl)
    {
        super();
        this.fileName=fileName;
        this.downUrl=downUrl;
        this.dirPath=dirPath;
    }

    public String getDirPath()
    {
        return this.dirPath;
    }
    public void setDirPath(String dirPath)
    {
        this.dirPath=dirPath;
    }

    public String getFileName()
    {
        return fileName;
    }

    public String getDownUrl()
    {
        return downUrl;
    }

    public void setFileName(String fileName)
    {
        this.fileName=fileName;
    }
    public void setDownUrl(String downUrl)
    {
        this.downUrl=downUrl;
    }

}
