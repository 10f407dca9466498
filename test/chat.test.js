const test = require('node:test')
const assert = require('node:assert')
const { startServer, players, startGame, sleep } = require('./helper')

test('job 11: in the game, chat reaches only the sender\'s team', async () => {
  const server = await startServer({ spawns: true })
  try {
    const bots = await players(server, 5)
    await startGame(server, bots)
    bots[0].chat('wir greifen rot an')
    for (const bot of bots.slice(0, 4)) await bot.saw(/^p1: wir greifen rot an$/)
    bots[4].chat('ich bin allein')
    await bots[4].saw(/^p5: ich bin allein$/)
    await sleep(1000)
    assert.ok(!bots[4].chats.some(c => /greifen/.test(c)))
    assert.ok(!bots[0].chats.some(c => /allein/.test(c)))
  } finally {
    await server.stop()
  }
})
