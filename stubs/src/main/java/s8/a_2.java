// Replacement for the picked-media record of PictureSelector (not served), under the name the
// app's code uses: J() is the picked file's path, L() its compressed copy (empty when none).
package s8;

public class a_2 {
    private final String path;
    private final String compressPath;

    public a_2(String path, String compressPath) {
        this.path = path;
        this.compressPath = compressPath;
    }

    public String J() {
        return path;
    }

    public String L() {
        return compressPath;
    }
}
