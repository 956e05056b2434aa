package async;

/** The base type of every operation. */
public abstract class Operation {
}
