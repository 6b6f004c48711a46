package cn.albevex.hookapi.provider;

import cn.albevex.hookapi.base.ExcludeWeave;
import cn.albevex.hookapi.base.IAccountApi;

/**
 * 需要exclude
 */

public class AccountProvider implements IAccountApi, ExcludeWeave {
}
