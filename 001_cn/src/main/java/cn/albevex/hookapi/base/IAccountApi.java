package cn.albevex.hookapi.base;

/**
 * Account privacy api
 */
public interface IAccountApi {
}
