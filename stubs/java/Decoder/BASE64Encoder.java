// Stand-in for the Decoder.BASE64Encoder library class, which no registry serves: hands on to
// java.util.Base64's MIME coder.
package Decoder;

import java.util.Base64;

public class BASE64Encoder {
    public String encode(byte[] data) {
        return Base64.getMimeEncoder().encodeToString(data);
    }
}
