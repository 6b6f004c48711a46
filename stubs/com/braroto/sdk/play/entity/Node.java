// Stand-in for the LeCloud play SDK's (com.braroto.sdk) dispatch node entry, which no registry serves.
// NodeInfoList only holds a list of them; no field is read.
package com.braroto.sdk.play.entity;

public class Node {
}
