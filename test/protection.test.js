const test = require('node:test')
const assert = require('node:assert')
const { startServer, players, startGame, until, bound, sleep } = require('./helper')

async function hit (bot, target) {
  for (let i = 0; i < 3; i++) {
    bot.attack(target)
    await sleep(600)
  }
}

// bot shoots an arrow at the player standing at x, z on its own line
async function shoot (bot, x, z) {
  await bot.lookAt(bot.entity.position.offset(x - bot.entity.position.x, 1.5, z - bot.entity.position.z), true)
  bot.activateItem()
  await sleep(1200)
  bot.deactivateItem()
  await sleep(1500)
}

test('job 10: no damage, hunger, drops or crafting in the lobby; in the game no team damage by hand or arrow, and villagers can\'t be hurt', async () => {
  const server = await startServer({ spawns: true })
  try {
    const bots = await players(server, 5)
    const [p1, p2, p3, , p5] = bots
    server.cmd('give p1 diamond_sword')
    server.cmd('give p3 planks 4')
    server.cmd('effect p2 17 3 100')
    await until(() => p3.inventory.items().some(i => i.name === 'planks'), 'the planks')
    await bound(p1.equip(p1.inventory.items().find(i => i.name === 'diamond_sword'), 'hand'), 'p1 to hold the sword')
    await hit(p1, p2.entity)
    assert.deepStrictEqual([p2.health, p2.food], [20, 20])
    await bound(p1.tossStack(p1.inventory.items().find(i => i.name === 'bed')), 'p1 to drop the bed')
    await sleep(500)
    assert.ok(p1.inventory.items().some(i => i.name === 'bed'), 'the bed is not dropped')
    await bound(p3.craft(p3.recipesFor(p3.registry.itemsByName.crafting_table.id)[0], 1), 'p3 to craft').catch(() => {})
    await sleep(500)
    assert.ok(!p3.inventory.items().some(i => i.name === 'crafting_table'), 'nothing is crafted')

    await startGame(server, bots)
    server.cmd('give p1 diamond_sword')
    server.cmd('give p1 bow')
    server.cmd('give p1 arrow 10')
    server.cmd('summon Villager 12.5 4 0.5 {NoAI:1}')
    server.cmd('setblock -14 4 0 bed 0') // Rot keeps its bed, so p5 stays in the game
    server.cmd('setblock -14 4 1 bed 8')
    await until(() => p1.inventory.items().some(i => i.name === 'arrow'), 'the arrows')
    await bound(p1.equip(p1.inventory.items().find(i => i.name === 'diamond_sword'), 'hand'), 'p1 to hold the sword')
    await hit(p1, p2.entity)
    const villager = await until(() => p1.nearestEntity(e => e.name === 'Villager'), 'the villager')
    await hit(p1, villager)
    assert.deepStrictEqual([p2.health, villager.metadata[6]], [20, 20])
    server.cmd('tp p5 11.5 4 0.5')
    await until(() => p5.entity.position.x === 11.5, 'p5 beside p1')
    p1.attack(p5.entity)
    await until(() => p5.health < 20, 'the hit to land on another team')

    await bound(p1.equip(p1.inventory.items().find(i => i.name === 'bow'), 'hand'), 'p1 to hold the bow')
    server.cmd('tp p1 10.5 4 6.5')
    server.cmd('tp p2 15.5 4 6.5')
    await until(() => p2.entity.position.x === 15.5, 'p2 in the line of fire')
    await shoot(p1, 15.5, 6.5)
    assert.strictEqual(p2.health, 20)
    const health = p5.health
    server.cmd('tp p2 10.5 4 0.5')
    server.cmd('tp p5 15.5 4 6.5')
    await until(() => p5.entity.position.x === 15.5, 'p5 in the line of fire')
    await shoot(p1, 15.5, 6.5)
    assert.ok(p5.health < health, 'the arrow hits another team')
  } finally {
    await server.stop()
  }
})
