/*
 * Serializable value object for one call recording: its date, call type, file name, size and path,
 * plus the Drive Metadata it came from, on top of the Drive file held by DriveFileWrapper. The
 * setters and getters read and write the public fields with no checks.
 */
package app.drive.record;

import com.google.android.gms.drive.Metadata;

import app.drive.model.DriveFileWrapper;

import java.io.Serializable;

public class CallRecordInfo extends DriveFileWrapper implements Serializable
{
    public long date;
    public int callType;
    public String fileName;
    public long fileSize;
    public String filePath;
    /**
     * Has no setter here; DriveBackupActivity.deleteCallRecord reads it and reports an error
     * through its callback when it is null.
     */
    public Metadata metadata;


    public void setDate(long date)
    {
        this.date = date;
    }

    public void setFileName(String fileName)
    {
        this.fileName = fileName;
    }

    public void setCallType(int callType)
    {
        this.callType = callType;
    }

    public void setFileSize(long fileSize)
    {
        this.fileSize = fileSize;
    }

    public void setFilePath(String filePath)
    {
        this.filePath = filePath;
    }

    public int getCallType()
    {
        return callType;
    }

    public long getDate()
    {
        return date;
    }

    public long getFileSize()
    {
        return fileSize;
    }

    public Metadata getMetadata()
    {
        return metadata;
    }

    public String getFileName()
    {
        return fileName;
    }

    public String getFilePath()
    {
        return filePath;
    }
}
