// Stand-in for DSBridge's DWebView (wendu.dsbridge, served only by JitPack): the file-chooser hooks
// that the app's FileChooserClient implements. Only the members the app uses.
package wendu.dsbridge;

import android.net.Uri;
import android.webkit.ValueCallback;

public class DWebView {
    public interface FileChooser {
        void openFileChooser(ValueCallback valueCallback, String acceptType);

        void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture);
    }
}
