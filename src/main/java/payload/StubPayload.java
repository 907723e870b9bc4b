/*
 * Payload type with no members of its own, relying entirely on PayloadModel.
 */
package payload;

public final class StubPayload extends PayloadModel
{
}
