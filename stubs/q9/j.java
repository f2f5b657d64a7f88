// Stands in for libthrift's TServiceClientFactory: builds a client on one protocol.
package q9;

public interface j {
  i_2 a(r2.l_2 protocol);
}
