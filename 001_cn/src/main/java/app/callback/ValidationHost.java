/*
 * Host that accepts one validator; BabyInfoFragment attaches itself, then null on detach.
 */
package app.callback;

public interface ValidationHost {
    void attachValidator(Validatable validator);
}
