// Stand-in for VideoHandle.OnEditorListener of EpMedia (JitPack com.github.yangjie10930:EpMedia, not served).
package VideoHandle;

public interface OnEditorListener {
    void onSuccess();

    void onFailure();

    void onProgress(float progress);
}
