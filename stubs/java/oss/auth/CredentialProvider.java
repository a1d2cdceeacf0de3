package oss.auth;

import oss.client.OSSException;

/** Replacement of the OSS SDK's credential provider (OSS upload replacement of this project): the keys that sign a request. */
public interface CredentialProvider {

    Credentials getCredentials() throws OSSException;

    final class Credentials {
        public final String accessKeyId;
        public final String accessKeySecret;
        public final String securityToken;

        public Credentials(String accessKeyId, String accessKeySecret, String securityToken) {
            this.accessKeyId = accessKeyId;
            this.accessKeySecret = accessKeySecret;
            this.securityToken = securityToken;
        }
    }
}
