package app.game.context;

public interface GameContext {
}
