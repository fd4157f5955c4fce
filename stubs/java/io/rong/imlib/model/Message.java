// Stand-in for Rong IM's Message (io.rong.imlib.model), not the real library: no chat server here, so no message ever arrives.
package io.rong.imlib.model;

public class Message {
}
