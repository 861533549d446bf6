// Stand-in for Meizu push (com.meizu.cloud.pushsdk), which Maven Central does not serve. Push is not rebuilt.
package com.meizu.cloud.pushsdk.platform.message;

/** The result of registering for push: a code, a message and the push id. */
public class RegisterStatus {
    private String code;
    private String message;
    private String pushId;
    private int expireTime;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public int getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(int expireTime) {
        this.expireTime = expireTime;
    }
}
