/*
 * Stand-in for Firebase Dynamic Links' link builder (see FirebaseDynamicLinks).
 */
package dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class DynamicLink {

    public static class AndroidParameters {
        public static class Builder {
            public AndroidParameters build() {
                return new AndroidParameters();
            }
        }
    }

    public static class Builder {
        private Uri link;
        private String domainUriPrefix;

        public Builder setLink(Uri link) {
            this.link = link;
            return this;
        }

        public Builder setDomainUriPrefix(String domainUriPrefix) {
            this.domainUriPrefix = domainUriPrefix;
            return this;
        }

        /**
         * The parameters are ignored in this stub, while the real builder adds them to the dynamic
         * link it builds.
         */
        public Builder setAndroidParameters(AndroidParameters parameters) {
            return this;
        }

        public Task<ShortDynamicLink> buildShortDynamicLink() {
            if (link == null || domainUriPrefix == null) {
                return Tasks.forException(new IllegalStateException("A link and a domain are required"));
            }
            try {
                byte[] digest = MessageDigest.getInstance("SHA-256").digest(link.toString().getBytes(StandardCharsets.UTF_8));
                StringBuilder code = new StringBuilder();
                for (int i = 0; i < 5; i++) {
                    code.append(String.format("%02x", digest[i]));
                }
                return Tasks.forResult(new ShortDynamicLink(Uri.parse(domainUriPrefix + "/" + code)));
            } catch (Exception e) {
                return Tasks.forException(e);
            }
        }
    }
}
