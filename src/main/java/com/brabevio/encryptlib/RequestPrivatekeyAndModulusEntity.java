/*
 * Request body for the key-material request; Gson serialises its apikey and version fields into
 * the JSON that EncryptManager sends.
 */
package com.brabevio.encryptlib;

class RequestPrivatekeyAndModulusEntity {
    private String apikey;
    private int version;

    public void setApikey(String apikey) {
        this.apikey = apikey;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getVersion() {
        return version;
    }

    public String getApikey() {
        return apikey;
    }
}
