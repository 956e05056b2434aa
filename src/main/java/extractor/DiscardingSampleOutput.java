package extractor;

/** Takes the samples of a track that nothing reads and keeps none of them. */
public final class DiscardingSampleOutput implements SampleOutput {
}
