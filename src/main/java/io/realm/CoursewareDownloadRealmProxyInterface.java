/*
 * Declares Realm-style getters and setters for a courseware download record's fields: courseware
 * id, file directory, file type and download id.
 */
package io.realm;

public interface CoursewareDownloadRealmProxyInterface {
    public int realmGet$courseware_id();
    public void realmSet$courseware_id(int value);
    public String realmGet$file_dir();
    public void realmSet$file_dir(String value);
    public String realmGet$file_type();
    public void realmSet$file_type(String value);
    public long realmGet$download_id();
    public void realmSet$download_id(long value);
}
