/*
 * Pairs a token and a key as public strings; BabyUploadBean nests one as its args.
 */
package cn.albevex.module.pregnancy.bean;

import java.io.Serializable;

public class Args implements Serializable {
    public String token;
    public String key;
}
