// Stands in for the old libthrift TServiceClient interface (no members are called).
package q9;

public interface i_2 {
}
