/*
 * Payload type that adds nothing to what it inherits from PayloadModel.
 */
package payload;

public class DefaultPayload extends PayloadModel
{ }
