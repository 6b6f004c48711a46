// Stand-in for an obfuscated library (com.a.a) that the play SDK's request errors come from; its real
// name is unknown. PlayController.requestError reports this kind of error with code 500.
package com.a.a;

public class r extends ac {
}
