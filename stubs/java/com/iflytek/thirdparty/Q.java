// Stand-in for the iFlytek speech SDK's class com.iflytek.thirdparty.Q, not the real library: an empty type,
// as NoteCommonAdapter only names it (a field type and a constructor parameter) and never calls it.
package com.iflytek.thirdparty;

public class Q {
}
