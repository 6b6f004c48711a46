// Stand-in for the Tencent LBS search SDK (com.tencent.lbssearch), which no registry serves: a
// search answer.
package com.tencent.lbssearch.httpresponse;

public class BaseObject {
}
