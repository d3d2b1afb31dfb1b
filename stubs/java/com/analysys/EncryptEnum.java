// Stand-in for the Analysys analytics SDK (com.analysys.EncryptEnum): how uploads would be encrypted.
package com.analysys;

public enum EncryptEnum {
    AES
}
