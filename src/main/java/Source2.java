/**
 * An item that gives the values of properties ({@link Property#getValue(Source2)}).
 */
public interface Source2 extends Model {
}
