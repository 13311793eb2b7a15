// Stand-in for the voice translation client library (voice.translate.client, not served): its cloud service is not reachable here.
package voice.translate.client;

import java.io.IOException;

/** Translates text through a cloud service; with no such service here every request fails. */
public class TranslateClient {
    private static final TranslateClient INSTANCE = new TranslateClient();

    public static TranslateClient getInstance() {
        return INSTANCE;
    }

    public String translate(String text) throws IOException {
        throw new IOException("translation service not reachable");
    }
}
