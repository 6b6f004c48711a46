/*
 * Gson type token that captures List<String> for decoding read-id lists.
 */
package cn.albevex.read.bean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class StringListToken extends TypeToken<List<String>> {
}
