/*
 * Payload type with no members of its own, so all behavior comes from PayloadModel.
 */
package payload;

public final class NoOpPayload extends PayloadModel
{
}
