/*
 * Gson target for the key-material reply. KeyResponseCallback reads only its four key strings: the
 * local modulus and local secret form the decrypt pair, and the server modulus and server secret
 * form the encrypt pair; apiKey and version are mapped but KeyResponseCallback ignores them.
 */
package com.brabevio.encryptlib;

class ResponsePrivatekeyAndModulusEntity {
    private String apiKey;
    private String localModulus;
    /**
     * Becomes the manager's decryptPrivatekey.
     */
    private String localScrete;
    private String serverModulus;
    private String serverScrete;
    private int version;

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getLocalModulus() {
        return localModulus;
    }

    public void setLocalModulus(String localModulus) {
        this.localModulus = localModulus;
    }

    public String getLocalScrete() {
        return localScrete;
    }

    public void setLocalScrete(String localScrete) {
        this.localScrete = localScrete;
    }

    public String getServerModulus() {
        return serverModulus;
    }

    public void setServerModulus(String serverModulus) {
        this.serverModulus = serverModulus;
    }

    public String getServerScrete() {
        return serverScrete;
    }

    public void setServerScrete(String serverScrete) {
        this.serverScrete = serverScrete;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
