/*
 * Stand-in for the Dropbox SDK's DropboxAPI, which no registry serves. The "Dropbox" here is a
 * folder on this machine, named by the system property dropbox.root (default: ~/Dropbox); a
 * Dropbox path such as "/Photos/a.jpg" is a file under that folder. Like the service, it refuses
 * a session that is not linked.
 */
package com.dropbox.client2;

import com.dropbox.client2.exception.DropboxException;
import com.dropbox.client2.session.Session;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DropboxAPI<SESS_T extends Session> {

    private final SESS_T session;

    public DropboxAPI(SESS_T session) {
        this.session = session;
    }

    public SESS_T getSession() {
        return session;
    }

    private File local(String path) throws DropboxException {
        if (!session.isLinked()) throw new DropboxException("Unauthorized: the session is not linked");
        String root = System.getProperty("dropbox.root", System.getProperty("user.home") + "/Dropbox");
        return new File(root, path == null ? "" : path);
    }

    /**
     * Describes the file or folder at path; with list set, a folder's entries (at most
     * fileLimit, by name) come in contents. hash and rev are not used.
     */
    public Entry metadata(String path, int fileLimit, String hash, boolean list, String rev) throws DropboxException {
        // Stops at fileLimit without complaint, unlike the SDK, which throws when a folder has too
        // many entries and treats 0 or less as its default limit.
        File file = local(path);
        if (!file.exists()) throw new DropboxException("Not found: " + path);
        Entry entry = new Entry(file, path);
        if (list && file.isDirectory()) {
            entry.contents = new ArrayList<Entry>();
            File[] children = file.listFiles();
            Arrays.sort(children);
            for (File child : children) {
                if (entry.contents.size() >= fileLimit) break;
                entry.contents.add(new Entry(child, new File(entry.path, child.getName()).getPath()));
            }
        }
        return entry;
    }

    /**
     * Copies the file at path into os, reporting the bytes copied so far after each chunk.
     */
    public Entry getFile(String path, String rev, OutputStream os, ProgressListener listener) throws DropboxException {
        // rev is ignored, so this always copies the current file, unlike the SDK, which fetches
        // that revision.
        File file = local(path);
        if (!file.isFile()) throw new DropboxException("Not found: " + path);
        try {
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    os.write(buffer, 0, n);
                    done += n;
                    if (listener != null) listener.onProgress(done, file.length());
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new DropboxException(e.getMessage());
        }
        return new Entry(file, path);
    }

    /**
     * A file or folder: its path, size and revision (from the file's length and time).
     */
    public static class Entry {
        public String path;
        public boolean isDir;
        public long bytes;
        public String size;
        public String rev;
        public List<Entry> contents;

        Entry(File file, String path) {
            this.path = path.startsWith("/") ? path : "/" + path;
            isDir = file.isDirectory();
            bytes = isDir ? 0 : file.length();
            size = bytes + " bytes";
            rev = Long.toHexString(file.lastModified()) + Long.toHexString(bytes);
        }

        public String fileName() {
            return new File(path).getName();
        }
    }
}
