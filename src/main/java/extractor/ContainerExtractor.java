package extractor;

/** Reads the tracks of a container format; extensions implement it. */
public interface ContainerExtractor {
}
