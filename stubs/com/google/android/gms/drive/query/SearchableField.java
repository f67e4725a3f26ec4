/* Stand-in for the Google Drive Android API (not served here), whose "My Drive" is a folder on
 * this machine (DriveResourceClient.localRoot): the metadata fields a query can test. */
package com.google.android.gms.drive.query;

import com.google.android.gms.drive.Metadata;

public abstract class SearchableField<T> {

    public abstract T valueOf(Metadata metadata);

    public static final SearchableField<String> MIME_TYPE = new SearchableField<String>() {
        @Override
        public String valueOf(Metadata metadata) {
            return metadata.getMimeType();
        }
    };

    public static final SearchableField<Boolean> TRASHED = new SearchableField<Boolean>() {
        @Override
        public Boolean valueOf(Metadata metadata) {
            return metadata.isTrashed();
        }
    };
}
