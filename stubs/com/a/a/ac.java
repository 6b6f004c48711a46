// Stand-in for an obfuscated library (com.a.a) that the play SDK's request errors come from; its real
// name is unknown. PlayController.requestError sorts errors by these types: this is the common one.
package com.a.a;

public class ac extends Exception {
}
