package cn.albevex.hookapi;

public final class BuildConfig {

}
