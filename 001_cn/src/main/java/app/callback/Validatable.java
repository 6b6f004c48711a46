/*
 * Validation contract; BabyInfoFragment implements it and always answers true.
 */
package app.callback;

public interface Validatable {

  // 是否验证通过
  public boolean isValid();
}
