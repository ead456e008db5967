package sd;

import com.alnevel.library.net.entity.FileEntity;

import java.util.List;

/** Receives the files of a student's scanned paper, in page order. */
public interface ListCallback {
    void onFilesLoaded(List<FileEntity> files);
}
