/*
 * Serializable summary of one signing certificate: MD5, SHA-1 and SHA-256 fingerprint strings,
 * owner, issuer and the X509Certificate itself.
 */
package com.tordabex.home.parser.entity;

import java.io.Serializable;
import java.security.cert.X509Certificate;

public class SignData implements Serializable {

    /**
     * 发证人指纹密钥
     */
    public String md5;

    /**
     * 加密密钥 SHA1
     */
    public String sha1;

    public String sha256;

    /**
     * 证书拥有者
     */
    public String owner;

    /**
     * 证书发行者
     */
    public String issuer;

    /**
     * 证书
     */
    public X509Certificate certificate;
}
