package internal;

/** The state that a kind 25 ComponentHolder keeps. */
public final class StateStore {
}
